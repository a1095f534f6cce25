// Stand-in for the host's LicenseHandler: no licence server can be had here, so every licence is refused.
// It reads, decodes and stores nothing.
package stubhost;

import com.atlassian.sal.api.license.LicenseHandler;

class RefusingLicenseHandler implements LicenseHandler
{
    public void setLicense(String license)
    {
        throw new IllegalStateException("licence refused: this host stand-in has no licence server");
    }
}
