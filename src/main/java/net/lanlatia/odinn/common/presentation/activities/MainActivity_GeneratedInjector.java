/*
 * Declares the entry point through which a MainActivity's fields get injected.
 */
package net.lanlatia.odinn.common.presentation.activities;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
