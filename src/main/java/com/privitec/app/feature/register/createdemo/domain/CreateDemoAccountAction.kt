/*
 * Empty marker passed in to trigger demo account registration.
 */
package com.privitec.app.feature.register.createdemo.domain

class CreateDemoAccountAction
