package com.torvatec.remote.tutorial.logic;

import android.content.Context;
import android.content.res.Resources;

import com.google.gson.Gson;
import com.torvatec.remote.R;
import com.torvatec.remote.tutorial.data.model.TutorialChapterModel;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public class TutorialRepositoryFactory {

    /**
     * Reads the chapters from the raw resource tutorial.json: a JSON array of chapters, each with
     * id, title and pages, each page with id, title and text.
     */
    public static TutorialRepository create(Resources resources, Context context) {
        try (Reader reader = new InputStreamReader(resources.openRawResource(R.raw.tutorial),
                StandardCharsets.UTF_8)) {
            return new TutorialRepository(new Gson().fromJson(reader, TutorialChapterModel[].class));
        } catch (IOException e) {
            throw new IllegalStateException("tutorial.json cannot be read", e);
        }
    }
}
