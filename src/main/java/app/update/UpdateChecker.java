/*
 * Configures the shared UpdateManager singleton for this app's version check and then runs a check
 * in the background. Each constructor picks a request URL and calls configure, which installs the
 * request, VersionInfoParser, both dialogs and a controller into the manager. checkForUpdate then
 * builds an UpdateContext from that manager, announces the start, creates the check task by
 * reflection and hands it to the manager's executor. Because the manager is shared, the most
 * recently constructed checker decides what later checks request.
 */
package app.update;

import android.content.Context;

import callback.CheckTask;

import entity.RequestHolder;

import impl.DefaultCheckTask;

import listener.CheckResultHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import shared.CheckedObservable;

import updater.UpdateContext;
import updater.UpdateManager;

import java.util.concurrent.Executors;

public final class UpdateChecker {

    public static final Logger LOG = LoggerFactory.getLogger(UpdateChecker.class);
    public final String url;

    public UpdateChecker(Context context) {

        final String packageName = context.getPackageName();
        // Inserting the package name gives each app its own version file path.
        url = String.format("https://updates.example/app/%s/version.json", packageName);

        // 配置更新参数
        this.configure();
    }

    public UpdateChecker() {

        url = "https://test-updates.example/test/version";

        // 配置更新参数
        configure();
    }

    /**
     * Overwrites the manager's fields instead of merging, so a second checker replaces the first
     * one's URL and handlers.
     */
    public void configure() {

        if (UpdateManager.instance == null) {
            UpdateManager.instance = new UpdateManager();
        }
        final UpdateManager manager = UpdateManager.instance;
        // 请求检查更新的URL
        RequestHolder requestHolder = new RequestHolder();
        requestHolder.url = url;
        manager.requestHolder = requestHolder;
        // 请求返回后的结果由解析器解析
        manager.parser = new VersionInfoParser();
        manager.needUpdateDialog = new NeedUpdateDialog();
        manager.controller = new UpdateController();
        manager.installDialog = new InstallPromptDialog();
    }

    public void checkForUpdate() {
        if (UpdateManager.instance == null) {
            UpdateManager.instance = new UpdateManager();
        }
        UpdateManager manager = UpdateManager.instance;
        UpdateContext updateContext = new UpdateContext(manager);
        if (CheckedObservable.instance == null) {
            CheckedObservable.instance = new CheckedObservable(10);
        }
        CheckResultHandler handler = new CheckResultHandler();
        handler.updateContext = updateContext;
        handler.listener = updateContext.listener;
        // The start is reported before the task exists, so a failed task creation below throws
        // only after listeners have heard the check begin.
        handler.onCheckStart();
        CheckTask task;
        try {
            if (updateContext.taskClass == null) {
                if (manager.taskClass == null) {
                    manager.taskClass = DefaultCheckTask.class;
                }
                updateContext.taskClass = manager.taskClass;
            }
            task = updateContext.taskClass.newInstance();
        } catch (Exception e) {
            // Repeats the defaulting so the message always has a class name to print.
            if (updateContext.taskClass == null) {
                UpdateManager owner = updateContext.manager;
                if (owner.taskClass == null) {
                    owner.taskClass = DefaultCheckTask.class;
                }
                updateContext.taskClass = owner.taskClass;
            }
            String message = String.format("Could not create instance for %s",
                    updateContext.taskClass.getCanonicalName());
            throw new RuntimeException(message, e);
        }
        task.updateContext = updateContext;
        task.handler = handler;
        // 在线程池中执行检查任务
        if (manager.executor == null) {
            // Two threads, created on the first check and reused by later ones.
            manager.executor = Executors.newFixedThreadPool(2);
        }
        manager.executor.execute(task);

        LOG.info("检查更新: {}", url);
    }
}
