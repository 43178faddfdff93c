/*
 * Marker action with no data; every instance is alike, so only its type carries meaning.
 */
package com.privitec.app.feature.register.signup.domain

class SignupZuluAccountAction
