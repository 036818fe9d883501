package app.di

/**
 * The graph's second module: the app's bindings need no state of their own, so it only stands
 * for them in [AppComponent]'s constructor, as a Hilt component receives its module instances.
 */
class ModuleFactory
