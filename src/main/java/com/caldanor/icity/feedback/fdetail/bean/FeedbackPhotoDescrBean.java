package com.caldanor.icity.feedback.fdetail.bean;

import com.caldanor.icity.feedback.fdetail.TypeFactory;
import com.caldanor.icity.feedback.fdetail.Visitable;

/**
 * The photos the user sent; added marks an addition after the original.
 */
public class FeedbackPhotoDescrBean implements Visitable {
    private java.util.List<String> photos;
    private boolean added;

    @Override
    public int type(TypeFactory typeFactory) {
        return typeFactory.type(this);
    }

    public java.util.List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(java.util.List<String> photos) {
        this.photos = photos;
    }

    public boolean isAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }
}
