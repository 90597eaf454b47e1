package com.caldanor.icity.search.model;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The head of the search page: a hot app (configure), an advert picture (banner) and the common
 * apps or services (core).
 */
@Keep
public class SearchHeaderBean {
    public BannerBean banner;
    public ConfigureBean configure;
    public List<CoreBean> core;

    public BannerBean getBanner() {
        return banner;
    }

    public ConfigureBean getConfigure() {
        return configure;
    }

    public List<CoreBean> getCore() {
        return core;
    }

    @Keep
    public static class BannerBean {
        public String type;
        public String imageUrl;
        public DetailBean detail;

        public String getType() {
            return type;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public DetailBean getDetail() {
            return detail;
        }
    }

    @Keep
    public static class CoreBean {
        public String type;
        public String imageUrl;
        public DetailBean detail;

        public String getType() {
            return type;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public DetailBean getDetail() {
            return detail;
        }
    }

    /**
     * The hot app: how it shows (module) and what it opens (value).
     */
    @Keep
    public static class ConfigureBean {
        public ModuleBean module;
        public ValueBean value;

        public ModuleBean getModule() {
            return module;
        }

        public ValueBean getValue() {
            return value;
        }

        @Keep
        public static class ModuleBean {
            public String imgUrl;
            public String appName;
            public String description;

            public String getImgUrl() {
                return imgUrl;
            }

            public String getAppName() {
                return appName;
            }

            public String getDescription() {
                return description;
            }
        }

        @Keep
        public static class ValueBean {
            public int id;
            public String name;
            public String code;
            public String appType;
            public String description;
            public String gotoUrl;
            public String isShare;
            public String isShowTopTitle;
            public String isSupportShortcut;
            public String level;
            public String security;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getCode() {
                return code;
            }

            public String getAppType() {
                return appType;
            }

            public String getDescription() {
                return description;
            }

            public String getGotoUrl() {
                return gotoUrl;
            }

            public String getIsShare() {
                return isShare;
            }

            public String getIsShowTopTitle() {
                return isShowTopTitle;
            }

            public String getIsSupportShortcut() {
                return isSupportShortcut;
            }

            public String getLevel() {
                return level;
            }

            public String getSecurity() {
                return security;
            }
        }
    }
}
