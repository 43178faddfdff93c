/*
 * Carries the id of the broker the user picked.
 */
package com.privitec.app.feature.register.brokers.domain

class BrokerSelectedAction(val brokerId: Int)
