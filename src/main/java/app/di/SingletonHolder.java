package app.di;

public final class SingletonHolder {
    public final AppComponent singletonComponent;

    public SingletonHolder(
            AppComponent singletonComponent) {
        this.singletonComponent = singletonComponent;
    }
}
