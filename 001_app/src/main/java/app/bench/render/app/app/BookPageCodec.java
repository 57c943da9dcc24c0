package app.bench.render.app.app;

import app.data.BookPageCodec.AbstractJsonObject;

class BookPageCodec {
    /** The pages kept so far. */
    static String[] readPages() {
        return AbstractJsonObject.getPages().toArray(new String[0]);
    }
}
