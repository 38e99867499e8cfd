package com.miremex.library;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.miremex.library.model.RegExpModel;

@RunWith(RobolectricTestRunner.class)
public class RedirectUtilTest {

    /** The first rule whose URL pattern matches, then its capture, as UIHelper.gotoView does. */
    private static String[] route(String url) {
        for (RegExpModel rule : StaticDataUtil.getRecRegExplist()) {
            if (url.matches(rule.getRegExpForUrl())) {
                return new String[]{rule.getType() + "", RedirectUtil.GetParamFromUrl(rule.getRegExpForParam(), url)};
            }
        }
        return null;
    }

    @Test
    public void capturesTheParameterOfTheMatchingRule() {
        assertEquals(StaticDataUtil.RegExpResultCode.RecDetailView + ",1001",
                String.join(",", route("www.dealsite.example/youhui/1001/")));
        assertEquals(StaticDataUtil.MenuType_Tag + ",tunhuo",
                String.join(",", route("www.dealsite.example/tag/tunhuo")));
        assertEquals(StaticDataUtil.MenuType_Cat + ",shouji",
                String.join(",", route("www.dealsite.example/shouji/")));
    }

    @Test
    public void takesTheWholeMatchOfTheMessageLinkPatternOrNothing() {
        // The pattern of SysMessageFragment and UserMessageFragment.
        String regExp = "(?<=(\"))http://[^\"/]+\\.dealsite\\.example[^\"]*(?=(\"))";
        assertEquals("http://www.dealsite.example/youhui/1001",
                RedirectUtil.GetParamFromUrl(regExp, "<p>看看：<a href=\"http://www.dealsite.example/youhui/1001\">详情</a></p>"));
        assertEquals("", RedirectUtil.GetParamFromUrl(regExp, "<p>系统将于12月20日凌晨维护两小时。</p>"));
    }
}
