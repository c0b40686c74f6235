/*
 * Reports its type as crypto; withDeveloperFlavor stores flavor as developers in d and returns
 * this, so calls can be chained.
 */
package unnamed;

public class CryptoFlavor extends dv {

    @Override
    public String getType() {
        return "crypto";
    }

    public CryptoFlavor withDeveloperFlavor() {
        d.put("flavor", "developers");
        return this;
    }

}
