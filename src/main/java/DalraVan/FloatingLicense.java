/*
 * Holds two license data records and a license as raw bytes.
 */
package DalraVan;

import MelreDex.URIBuilderLicenseData;

public class FloatingLicense
{
    public URIBuilderLicenseData licenseForClient;
    public URIBuilderLicenseData serverReqData;
    public byte[] originalLicense;
}
