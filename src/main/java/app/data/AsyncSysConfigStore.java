/*
 * Wraps the Room config DAO so that insertConfig, updateConfig and clearConfigs are queued on one
 * background thread and return at once, with content encrypted by KeyStoreCipher before it reaches
 * the table. getConfig also runs on that thread but blocks its caller until the row comes back.
 * Because every task shares one single-thread executor, tasks run in the order they were
 * submitted, so a read sees the writes queued before it. getConfig returns the row as stored, so
 * its content is still in the encrypted form the write methods saved.
 */
package app.data;

import android.content.Context;

import com.jalteRia.scooter.Database.Model.SysConfigVO;
import com.jalteRia.scooter.Database.RoomInstance;

import app.crypto.KeyStoreCipher;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class AsyncSysConfigStore implements SysConfigDao {

    private SysConfigDao delegate;
    private Context context;
    // One thread runs the reads and writes in the order they are asked for, so what follows
    // clearConfigs (a read, or a save made again) sees the cleared table.
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public AsyncSysConfigStore(Context context) {

        // The context is kept so that KeyStoreCipher can be fetched on the worker thread for each
        // write.
        delegate = RoomInstance.getInstance(context).getSysConfigDao();
        this.context = context;
    }

    @Override
    public void insertConfig(SysConfigVO config) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // A new object carries the ciphertext, so the caller's config keeps its plain
                // content; config is read when the task runs, not when this method is called.
                SysConfigVO encryptedConfig = new SysConfigVO();
                encryptedConfig.setItem(config.getItem());
                encryptedConfig.setContent(KeyStoreCipher.getInstance(context).encrypt(config.getContent()));
                delegate.insertConfig(encryptedConfig);
            }
        });
    }

    @Override
    public void updateConfig(SysConfigVO config) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                SysConfigVO encryptedConfig = new SysConfigVO();
                encryptedConfig.setItem(config.getItem());
                encryptedConfig.setContent(KeyStoreCipher.getInstance(context).encrypt(config.getContent()));
                delegate.updateConfig(encryptedConfig);
            }
        });
    }

    @Override
    public void clearConfigs() {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                delegate.clearConfigs();
            }
        });
    }

    @Override
    public SysConfigVO getConfig(final String key) {
        // Returned only when the wait is interrupted or the query throws, so the caller gets an
        // empty object rather than an exception.
        SysConfigVO result = new SysConfigVO();
        Future<SysConfigVO> future = worker.submit(new Callable<SysConfigVO>() {
            @Override
            public SysConfigVO call() {
                return delegate.getConfig(key);
            }
        });

        try {
            // Blocks the calling thread until every task queued earlier and this query have run.
            result = future.get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }


}
