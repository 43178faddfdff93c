/*
 * Builds the save chain for one UpdateCombo: the repository's updateCombo call, then
 * SaveComboStatusMapper, then SaveComboFollowing. SaveComboFollowing receives this updater so it
 * can reach the interactor's streams.
 */
package com.privitec.domain.settings

import com.privitec.model.UpdateCombo

import io.reactivex.Single
import io.reactivex.functions.Function

internal class SaveComboUpdater(val interactor: SettingsInteractor) : Function<UpdateCombo, Single<CombosSaveResult>> {

  override fun apply(updatedCombo: UpdateCombo): Single<CombosSaveResult> {
    return interactor.followerRepository.updateCombo(updatedCombo)
        .map(SaveComboStatusMapper)
        .flatMap(SaveComboFollowing(this, updatedCombo))
  }
}
