/*
 * Parser that streams an HTTP response body into a file whose directory and name are fixed at
 * construction, and returns that File.
 */
package com.brabevio.heitong.http.okhttp.parser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

public class OkFileParser extends OkBaseParser<File> {

    private String mDestFileDir;
    private String mDestFileName;

    public OkFileParser(String fileDir, String fileName) {
        this.mDestFileDir=fileDir;
        this.mDestFileName=fileName;
    }


    @Override
    protected File parse(Response response) throws IOException {
        return saveFile(response);
    }

    public File saveFile(Response response) throws IOException {
        InputStream inputStream = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fileOutputStream = null;
        try {
            inputStream = response.body().byteStream();

            // Missing parent directories are created before the file is opened; an existing file
            // with the same name is overwritten.
            File dir = new File(mDestFileDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, mDestFileName);
            fileOutputStream = new FileOutputStream(file);
            // Copies in chunks of up to 2048 bytes until read returns -1, so a 5000-byte body
            // takes writes of 2048, 2048 and 904 bytes.
            while ((len = inputStream.read(buf)) != -1) {
                fileOutputStream.write(buf, 0, len);
            }
            fileOutputStream.flush();
            return file;
        } finally {
            // Both streams are closed even when copying throws; close errors are swallowed so they
            // cannot replace the exception from the copy.
            try {
                if (inputStream != null) inputStream.close();
            } catch (IOException e) {
            }
            try {
                if (fileOutputStream != null) fileOutputStream.close();
            } catch (IOException e) {
            }
        }
    }



}
