package base.file.util.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writeCreatesFolderAndReadsBack() {
        File file = new File(tmp.getRoot(), "alarm/7/index.bin");
        assertTrue(FileUtil.writeFileBytes(file, new byte[]{1, 2, 3}));
        assertArrayEquals(new byte[]{1, 2, 3}, FileUtil.readFileBytes(file));
        assertEquals(3, FileUtil.getFileSize(file.getPath()));
    }

    @Test
    public void missingFileGivesNothing() {
        String path = new File(tmp.getRoot(), "none.jpg").getPath();
        assertNull(FileUtil.readFileBytes(new File(path)));
        assertEquals(0, FileUtil.getLastModified(path));
        assertFalse(FileUtil.deleteFile(path));
    }

    @Test
    public void clearKeepsFolderDeleteRemovesIt() {
        File dir = new File(tmp.getRoot(), "thumbs");
        FileUtil.writeFileBytes(new File(dir, "sub/a.jpg"), new byte[]{1});
        FileUtil.clear(dir.getPath());
        assertTrue(dir.isDirectory());
        assertEquals(0, dir.list().length);
        assertTrue(FileUtil.deleteFile(dir));
        assertFalse(dir.exists());
    }
}
