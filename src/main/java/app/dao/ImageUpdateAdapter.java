package app.dao;

public final class ImageUpdateAdapter extends f2.x_2 {

    public ImageUpdateAdapter(f2.n database) {
        super(database);
    }

    @Override
    public String b() {
        // Matches on name, so every row sharing that name gets the new path and is marked
        // downloaded.
        return "UPDATE Image SET internalPath = ?, isDownloaded = 1 WHERE name = ?";
    }

}
