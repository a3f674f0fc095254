package com.fenmedex.app.initializer;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import java.util.Collections;
import java.util.List;

import jb.a_2;
import jb.d_2;
import jb.e_2;
import jb.g;

public class LogInitializer implements Initializer<Boolean> {

    @NonNull
    @Override
    public Boolean create(@NonNull Context context) {
        // 日志格式配置
        g.a_2 builder = new g.a_2();
        builder.b = true;
        builder.a = 1;
        builder.d = "Neutral";
        if (builder.c == null) {
            builder.c = new d_2();
        }
        g config = new g(builder);

        e_2.a.b.add(new a_2(config));

        e_2.d("初始化日志服务");
        return context.getExternalFilesDir(null).mkdirs();
    }

    @NonNull
    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }
}
