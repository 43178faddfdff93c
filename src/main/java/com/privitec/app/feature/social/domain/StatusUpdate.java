/*
 * Comment with an added request-updates count; BEAN serialization makes Parceler copy it through
 * its getters and setters, as the wrapper does.
 */
package com.privitec.app.feature.social.domain;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class StatusUpdate extends Comment {

    private int requestUpdates;

    public int getRequestUpdates() {
        return requestUpdates;
    }

    public void setRequestUpdates(int requestUpdates) {
        this.requestUpdates = requestUpdates;
    }

}
