/*
 * Checks that Language.getLanguage switches the singleton's texts by language code. Before any
 * call a text is empty. "kr", "jp" and "zh-tw" each select their own texts.
 */
package com.quadavio.platform.sharesdk.language;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    @Test
    public void eachCodeSelectsItsTexts() {
        Context context = RuntimeEnvironment.getApplication();
        Language language = Language.getInstance();
        assertEquals("", language.getShareFailed());

        language.getLanguage(context, "kr");
        assertEquals("공유 실패", language.getShareFailed());
        language.getLanguage(context, "jp");
        assertEquals("保存しました", language.getSaveSuccess());
        language.getLanguage(context, "zh-tw");
        assertEquals("儲存失敗", language.getSaveFailed());
        // Upper-case KR is not taken as kr; the English texts come back instead.
        language.getLanguage(context, "KR");
        assertEquals("The app is not installed. Please install it and share again", language.getNotInstall());
        assertEquals("Failed to get permission to access photos", language.getRequestPermissionFailed());
    }
}
