package com.sysabex.sesplus.imos.dto;

/**
 * A city of the 118 directory search. The name is what a city list shows.
 */
public class City {

    private String name;
    private int id;

    public City(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return name;
    }
}
