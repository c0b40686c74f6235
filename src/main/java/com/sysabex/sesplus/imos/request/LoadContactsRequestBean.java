/*
 * Request listing contact changes: added contacts, deleted identifiers and updated contacts, plus
 * a transaction id generated per instance. The given collections are stored by reference.
 */
package com.sysabex.sesplus.imos.request;

import java.util.List;
import java.util.Set;

import unnamed.DeviceInfoProvider;

public class LoadContactsRequestBean {
    public String txnid = DeviceInfoProvider.getInstance().generateTxnId();
    public List<ContactElementBean> addedcontacts;
    /**
     * Deletions are plain strings, while additions and updates carry full ContactElementBean
     * objects.
     */
    public Set<String> deletedcontacts;
    /**
     * Being a Set of ContactElementBean, entries are deduplicated by msisdn alone, since that is
     * all its equals and hashCode compare.
     */
    public Set<ContactElementBean> updatedcontacts;


    public LoadContactsRequestBean(List<ContactElementBean> addedContacts
            , Set<String> deletedContacts
            , Set<ContactElementBean> updatedContacts) {
        this.addedcontacts = addedContacts;
        this.deletedcontacts = deletedContacts;
        this.updatedcontacts = updatedContacts;

    }
}
