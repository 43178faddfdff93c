/*
 * An empty Dagger module, so it adds no bindings to the subcomponent.
 */
package com.privitec.app.feature.followCombo.presentation

import dagger.Module

@Module abstract class FollowComboSubModule {
}
