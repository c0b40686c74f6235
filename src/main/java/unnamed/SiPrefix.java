/*
 * SI prefixes in order from yotta down to yocto, with one between deca and deci.
 */
package unnamed;

/**
 * SI prefixes
 */
public enum SiPrefix {

    yotta,
    zetta,
    exa,
    peta,
    tera,
    giga,
    mega,
    kilo,
    hecto,
    deca,
    one,
    deci,
    centi,
    milli,
    micro,
    nano,
    pico,
    femto,
    atto,
    zepto,
    yocto,
}
