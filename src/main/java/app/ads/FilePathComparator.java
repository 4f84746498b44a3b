/*
 * Orders File objects by their absolute path strings: order 1 sorts ascending and -1 descending,
 * and the constructor rejects any other value.
 */
package app.ads;

import java.io.File;
import java.util.Comparator;

/**
 * 文件绝对路径比较器
 * Compare two files by absolute path
 *
 */
public class FilePathComparator implements Comparator {

    public int order;

    public FilePathComparator(int sort){
        if (sort != 1 && sort != -1) {
            throw new IllegalArgumentException("sort must be ASC or DESC");
        }
        order = sort;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        File one = (File)lhs;
        File two = (File)rhs;

        return one.getAbsolutePath().compareTo(two.getAbsolutePath()) < 0 ? order : -1 * order;
    }
}
