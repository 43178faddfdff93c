/*
 * Empty Dagger module for the follow-combo info screen, declaring no bindings.
 */
package com.privitec.app.feature.followCombo.help

import dagger.Module

@Module
abstract class FollowComboInfoModule
