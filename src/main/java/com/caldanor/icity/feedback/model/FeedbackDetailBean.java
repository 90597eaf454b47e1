package com.caldanor.icity.feedback.model;

import androidx.annotation.Keep;

import java.util.List;

/**
 * One feedback (getFeedbackDetail): its steps, oldest first (progress), and what the user wrote
 * and added (description, the first entry the original).
 */
@Keep
public class FeedbackDetailBean {
    public String id;
    public String applyId;
    public String theme;
    public List<ProgressBean> progress;
    public List<DescriptionBean> description;

    public String getId() {
        return id;
    }

    public String getApplyId() {
        return applyId;
    }

    public String getTheme() {
        return theme;
    }

    public List<ProgressBean> getProgress() {
        return progress;
    }

    public List<DescriptionBean> getDescription() {
        return description;
    }

    @Keep
    public static class ProgressBean {
        public String date;
        public String status;
        public String result;

        public String getDate() {
            return date;
        }

        public String getStatus() {
            return status;
        }

        public String getResult() {
            return result;
        }
    }

    @Keep
    public static class DescriptionBean {
        public String text;
        public List<ImageBean> images;

        public String getText() {
            return text;
        }

        public List<ImageBean> getImages() {
            return images;
        }

        @Keep
        public static class ImageBean {
            public String image;

            public String getImage() {
                return image;
            }
        }
    }
}
