package obvilix;

import java.io.File;

/**
 * FileFilter is a base class for all file filter.
 * It contains two implementations, one subclass is
 * a <code>SuffixFileFilter</code> and the second
 * is an <code>AllFilesFileFilter</code>.
 *
 * @see FileRequester
 */
public abstract class FileFilter extends javax.swing.filechooser.FileFilter {

    /**
     * The AllFilesFileFilter accepts any file and takes the filter's
     * description from the "AllFiles" resource string.
     *
     * @see FileRequester
     */
    public static final class AllFilesFileFilter extends FileFilter {
        /**
         * Accepts every file, directories included.
         */
        public boolean accept(File file) {
            return true;
        }

        public String getDescription() {
            return ObviLix.getResourceString("AllFiles");
        }
    }

    /**
     * The SuffixFileFilter accepts files with a certain suffix with a specified
     * description.
     *
     * @see FileRequester
     */
    public static final class SuffixFileFilter extends FileFilter {

        private String suffix;

        private String description;

        /**
         * Constructs a SuffixFileFilter with a specified suffix and description.
         *
         * @param suffix the file suffix (e.g. ".java", ".txt")
         * @param descr  the description of this filter (e.g., "Text Files")
         */
        public SuffixFileFilter(String suffix, String descr) {
            description = descr;
            this.suffix   = suffix;
        }

        public boolean accept(File file) {
            String filename = file.toString();
            // Directories are accepted so a chooser can still enter them. For files the match is on
            // the full path text and is case-sensitive: with suffix ".txt", "a.TXT" is rejected; a
            // null suffix throws.
            return file.isDirectory() || filename.endsWith(suffix);
        }

        public String getDescription() {
            return description;
        }
    }

    /** Convenience for printing.
     */
    public String toString() {
        // Lets a filter show its description when placed in a list or combo box.
        return getDescription();
    }
}
