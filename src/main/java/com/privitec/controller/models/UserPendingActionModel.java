/*
 * Describes an action the user still has to complete, identified by a string type drawn from a
 * fixed set of constants.
 */
package com.privitec.controller.models;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UserPendingActionModel {

    /**
     * Source retention means the annotation marks the allowed values for readers and tools only.
     * Nothing checks them at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        String PendingEmailActivation = "PendingEmailActivation";
        String PendingBrokerAccountActivation = "PendingBrokerAccountActivation";
        String PendingBrokerAccountCreation = "PendingBrokerAccountCreation";
        String PendingPaymentMethodAction = "PendingPaymentMethodAction";
    }

    /**
     * Expected to hold one of the Type constants, though any string can be assigned.
     */
    @Type
    public String type;
}
