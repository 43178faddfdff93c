/*
 * Lists the white-label brand variants as plain constants without extra data.
 */
package com.privitec.controller.enums;

public enum Whitelabel
{
    PriviTec,
    PriviTecJapan,
    AAAFx,
    AAAFxInternational,
    Positiva,
    TorrentFX,
    Minitrade,
    Macaso,
    SetBroker,
    Fiboda
}
