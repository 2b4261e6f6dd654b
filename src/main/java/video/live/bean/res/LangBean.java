/*
 * Plain pair of Strings, lang and name, with no HttpResult wrapper.
 */
package video.live.bean.res;

public class LangBean {
    public String lang;
    public String name;
}
