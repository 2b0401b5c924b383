/*
 * Callback that reports a download result as a file, a flag named already, and an error
 * description.
 */
package com.jalvilio.elibrary.model;

import java.io.File;

public interface IDownloadListener {
	public void result(File file, boolean already, String errDesc);
}
