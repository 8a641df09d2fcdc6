package net.lanlatia.odinn;

/**
 * Entry point for member injection into the already created App.
 */
public interface App_GeneratedInjector {
  void injectApp(App app);
}
