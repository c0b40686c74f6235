/*
 * Holds a currently selected Statune alongside a list of available Statunes. Either one can be
 * null, and nothing here checks that the selected item appears in the list.
 */
package com.sysabex.sesplus.imos.response;

import com.sysabex.sesplus.imos.dto.Statune;

import java.util.List;

public class StatuneQueryResponseBean {

    private Statune selectedStatune;
    private List<Statune> statuneList;

    public Statune getSelectedStatune() {
        return selectedStatune;
    }

    public List<Statune> getStatuneList() {
        return statuneList;
    }

    public void setSelectedStatune(Statune selectedStatune) {
        this.selectedStatune = selectedStatune;
    }

    public void setStatuneList(List<Statune> statuneList) {
        this.statuneList = statuneList;
    }

    /**
     * Relies on Statune's own toString for each element, so the output depends on that class.
     */
    @Override
    public String toString() {
        return "StatuneQueryResponseBean{" +
                "selectedStatune=" + selectedStatune +
                ", statuneList=" + statuneList +
                '}';
    }
}
