/*
 * Checks that after a book is downloaded under a name containing a colon, BookModel reports it
 * present and gives it a path.
 */
package com.jalvilio.elibrary.model;

import com.jalvilio.elibrary.AppTestBase;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class BookModelTest extends AppTestBase {

    @Test
    public void aNameWithAColonIsFoundWhereItWasStored() throws Exception {
        final String url = AppEnvironment.host + "/upload/books/book_1.epub";
        // A one-slot array lets the download callback hand its file out of the lambda; waitFor
        // polls until the callback has run.
        final File[] got = new File[1];
        BookModel.getInstance().downloadBook(url, 9, "A:B", (file, already, text) -> got[0] = file);
        waitFor(() -> got[0] != null);
        assertTrue(BookModel.getInstance().isBookExist(url, 9, "A:B"));
        assertNotNull(BookModel.getInstance().getBookPath(9, "A:B", "epub"));
    }
}
