/*
 * Bundles an activity result contract with an activity result registry, both held in public final
 * fields that the constructor sets once.
 */
package app.result;

import androidx.activity.result.contract.ActivityResultContract;

import androidx.activity.result.ActivityResultRegistry;

public final class ActivityLauncherPair {

  public final ActivityResultContract contract;
  public final ActivityResultRegistry registry;

  public ActivityLauncherPair(ActivityResultContract contract, ActivityResultRegistry registry) {
    this.contract = contract;
    this.registry = registry;
  }
}
