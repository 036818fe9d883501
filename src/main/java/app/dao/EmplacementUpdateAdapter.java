package app.dao;

public final class EmplacementUpdateAdapter extends f2.x_2 {
    public EmplacementUpdateAdapter(f2.n database) {
        super(database);
    }

    @Override
    public final String b() {
        // Matches by source, so every row with that source gets the new geometry and is marked as
        // downloaded.
        return "UPDATE Emplacement SET geometry = ?, isDownloaded = 1 WHERE source = ?";
    }
}
