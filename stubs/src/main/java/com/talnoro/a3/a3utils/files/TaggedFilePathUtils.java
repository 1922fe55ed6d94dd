// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3utils.files;

import java.io.File;
import java.net.URI;

import com.talnoro.tags.TagDataStore;
import com.talnoro.tags.TagDataStoreTagReplacer;

/** File paths that may start with a tag naming a base folder. */
public class TaggedFilePathUtils {
    /**
     * The file's path, written as %%TAG%%/relative when the file is under the base folder
     * (a URI), else as its full path.
     */
    public static String createTagReplacedPath(URI file, Object baseURI, String tagName) {
        String path = new File(file).getPath();
        if (baseURI instanceof URI) {
            URI relative = ((URI) baseURI).relativize(file);
            if (!relative.isAbsolute() && !relative.equals(file)) {
                path = "%%" + tagName + "%%" + "/" + relative.getPath();
            }
        }
        return path;
    }

    /** The folder of the path with its tags replaced: the path itself if it is a folder. */
    public static String resolveTaggedDirectoryFromFilePath(String path, Object tagDataStore) {
        if (path == null || path.trim().isEmpty()) {
            return null;
        }
        File file = new File(new TagDataStoreTagReplacer((TagDataStore) tagDataStore).processTaggedString(path));
        return file.isDirectory() ? file.getAbsolutePath() : file.getAbsoluteFile().getParent();
    }

    public static interface BaseDirectory {
    }
}
