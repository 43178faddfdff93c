/*
 * Marker class with no fields, so its type carries all its meaning.
 */
package com.privitec.app.feature.register.createlive.domain

class CreateLiveAccountAction
