/*
 * Data holder with a name, an id and a list of strings, with getters, setters and toString.
 */
package com.sysabex.sesplus.imos.dto;

import java.util.List;

public class Il {
    private String name;
    private Integer id;
    /**
     * Starts null, and the getter hands back the stored list itself rather than a copy.
     */
    private List<String> ilceList = null;

    public int getId() {
        // A missing id maps to 0, so getId cannot tell an absent id from a stored 0.
        return id != null ? id : 0;
    }

    public List<String> getIlceList() {
        return ilceList;
    }

    public String getName() {
        return name;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIlceList(List<String> ilceList) {
        this.ilceList = ilceList;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Il{" +
                "name='" + name + '\'' +
                ", id=" + id +
                ", ilceList=" + ilceList +
                '}';
    }
}
