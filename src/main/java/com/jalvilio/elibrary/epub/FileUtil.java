/*
 * Reads a whole file into memory as one byte array.
 */
package com.jalvilio.elibrary.epub;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {
	public static byte[] readFileByBytes(String filepath) throws IOException{
		File file = new File(filepath);
		InputStream in = null;
		ByteArrayOutputStream bas = null;
		try {
			in = new FileInputStream(file);
			bas = new ByteArrayOutputStream();
			
			byte[] buffer = new byte[40960];
            int hasRead;
           
            // read returns -1 at end of file; for example, a 100000-byte file yields chunks of
            // 40960, 40960 and then 18080 bytes before the loop stops.
            while ((hasRead = in.read(buffer)) > 0) {
            	bas.write(buffer, 0, hasRead);
            }
            
			return bas.toByteArray();
		} catch (IOException e) {
			throw e;
		}finally{
			if(in!=null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
			if(bas!=null) {
				try {
					bas.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
