/*
 * Lists the backend environments. Both accessors return the same constant values whatever the
 * constant, so choosing an environment does not change them.
 */
package com.privitec.controller.enums;

public enum Environment
{
    Live,
    LiveReadOnly,
    Beta,
    Staging,
    StagingFeat,
    StagingDev,
    ZuluWeb,
    Alpha,
    V5Devel,
    Delta,
    Eta,
    Zeta,
    Theta,
    TEO;

    public String getBackendAuthorization()
    {
        return "";
    }

    public String getUrlBaseBackend()
    {
        return "android-application-v4.tradeapp.example/";
    }
}
