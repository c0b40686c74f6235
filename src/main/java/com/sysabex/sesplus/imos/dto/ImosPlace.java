/*
 * Read-only view of a place by its name, address and boxed distance.
 */
package com.sysabex.sesplus.imos.dto;

public interface ImosPlace {

    String getName();

    String getAddress();

    Double getDistance();
}
