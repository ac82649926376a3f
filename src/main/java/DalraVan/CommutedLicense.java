/*
 * Floating license data plus a public key and an optional commute expiry date, null until set.
 */
package DalraVan;

import java.util.Date;

public class CommutedLicense extends FloatingLicense
{
    public byte[] publicKey;
    
    public Date commutedUntil = null;
}
