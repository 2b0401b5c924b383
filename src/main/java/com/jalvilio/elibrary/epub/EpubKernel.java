package com.jalvilio.elibrary.epub;

import android.net.Uri;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Unpacks an EPUB into a folder and reads its spine: META-INF/container.xml names the OPF,
 * whose manifest and spine give the chapters in reading order.
 */
public class EpubKernel {

	/** Spine idref to manifest href (relative to the OPF's folder), in reading order. */
	private final Map<String, String> spineMap = new LinkedHashMap<String, String>();
	private final List<String> spineHrefs = new ArrayList<String>();
	/** Folder of the OPF inside the unpacked book. */
	private File opfDir;

	/**
	 * Unpacks epubPath into unzipDir (created if missing) and reads the spine.
	 */
	public void openEpubFile(String epubPath, String unzipDir) throws Exception {
		File root = new File(unzipDir);
		unzip(new File(epubPath), root);

		Document container = parse(new File(root, "META-INF/container.xml"));
		NodeList rootfiles = container.getElementsByTagNameNS("*", "rootfile");
		if (rootfiles.getLength() == 0) {
			throw new IOException("container.xml names no rootfile");
		}
		String opfPath = decode(((Element) rootfiles.item(0)).getAttribute("full-path"));
		File opf = new File(root, opfPath);
		opfDir = opf.getParentFile();

		Document pkg = parse(opf);
		Map<String, String> manifest = new HashMap<String, String>();
		NodeList items = pkg.getElementsByTagNameNS("*", "item");
		for (int i = 0; i < items.getLength(); i++) {
			Element item = (Element) items.item(i);
			manifest.put(item.getAttribute("id"), item.getAttribute("href"));
		}

		spineMap.clear();
		spineHrefs.clear();
		NodeList refs = pkg.getElementsByTagNameNS("*", "itemref");
		for (int i = 0; i < refs.getLength(); i++) {
			String idref = ((Element) refs.item(i)).getAttribute("idref");
			String href = manifest.get(idref);
			if (href == null) {
				continue;
			}
			href = decode(href);
			spineMap.put(idref, href);
			spineHrefs.add(href);
		}
	}

	/**
	 * One entry per chapter, in reading order.
	 */
	public Map<String, String> getSpineMap() {
		return Collections.unmodifiableMap(spineMap);
	}

	/**
	 * The file:// URL of the unpacked chapter at this spine index, or null outside the spine.
	 */
	public String getHtmlUrlByIndex(int index) {
		if (index < 0 || index >= spineHrefs.size()) {
			return null;
		}
		return Uri.fromFile(new File(opfDir, spineHrefs.get(index))).toString();
	}

	/**
	 * The spine index of a chapter href (relative to the OPF's folder, as epublib gives it; a
	 * "#fragment" is ignored), or -1 if no chapter has it.
	 */
	public int getHtmlPageByHref(String href) {
		if (href == null) {
			return -1;
		}
		int hash = href.indexOf('#');
		if (hash >= 0) {
			href = href.substring(0, hash);
		}
		href = decode(href);
		for (int i = 0; i < spineHrefs.size(); i++) {
			if (spineHrefs.get(i).equals(href)) {
				return i;
			}
		}
		return -1;
	}

	private static void unzip(File zip, File dir) throws IOException {
		String dirPath = dir.getCanonicalPath() + File.separator;
		ZipFile zipFile = new ZipFile(zip);
		try {
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			byte[] buffer = new byte[8192];
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				File out = new File(dir, entry.getName());
				// An entry may not land outside the book's folder.
				if (!out.getCanonicalPath().startsWith(dirPath)) {
					continue;
				}
				if (entry.isDirectory()) {
					out.mkdirs();
					continue;
				}
				out.getParentFile().mkdirs();
				InputStream in = zipFile.getInputStream(entry);
				OutputStream os = new FileOutputStream(out);
				try {
					int n;
					while ((n = in.read(buffer)) > 0) {
						os.write(buffer, 0, n);
					}
				} finally {
					os.close();
					in.close();
				}
			}
		} finally {
			zipFile.close();
		}
	}

	private static Document parse(File file) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		DocumentBuilder builder = factory.newDocumentBuilder();
		return builder.parse(file);
	}

	private static String decode(String href) {
		try {
			return URLDecoder.decode(href.replace("+", "%2B"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return href;
		} catch (IllegalArgumentException e) {
			return href;
		}
	}
}
