package photo

/** Injector of an activity that has nothing to inject; the app's component (app.di) implements it. */
interface PhotoActivityInjector {
    fun injectPhotoActivity()
}
