/*
 * Describes one address-book contact: number, display name, the Android raw contact id and an
 * optional photo URI. Gson sends the number under "username" and the name under "nick". Equality,
 * hashing and ordering all depend on the number alone.
 */
package com.sysabex.sesplus.imos.request;

import com.google.gson.annotations.SerializedName;

public class ContactElementBean implements Comparable<ContactElementBean> {
    @SerializedName("username")
    public String msisdn;

    @SerializedName("nick")
    public String alias;
    /**
     * Not part of equals, hashCode or compareTo, so two beans with the same number but different
     * raw ids count as the same contact.
     */
    public long androidRawId;
    public String photoUri;

    public ContactElementBean(String msisdn, String alias, long androidRawId) {
        this.msisdn = msisdn;
        this.alias = alias;
        this.androidRawId = androidRawId;
    }

    /**
     * Only msisdn is compared. Inside a Set this means a second bean with an already present
     * number is treated as a duplicate, whatever its alias or raw id.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        ContactElementBean other = (ContactElementBean) obj;
        if (msisdn == null) {
            return other.msisdn == null;
        } else return msisdn.equals(other.msisdn);
    }

    @Override
    public int compareTo(final ContactElementBean another) {
        // Orders by msisdn, matching equals. Both numbers must be non-null, since String.compareTo
        // throws NullPointerException on either side being null.
        return this.msisdn.compareTo(another.msisdn);
    }

    @Override
    public int hashCode() {
        // Hashes msisdn alone to stay consistent with equals. For example, a null msisdn gives 31
        // * 1 + 0 = 31.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((msisdn == null) ? 0 : msisdn.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ContactElementBean{" +
                "msisdn='" + msisdn + '\'' +
                ", alias='" + alias + '\'' +
                ", androidRawId=" + androidRawId +
                ", photoUri='" + photoUri + '\'' +
                '}';
    }
}
