/*
 * Lists the file suffixes the preview recognises, each with a number. Number 0 belongs to NOTYPE,
 * the only value treated as unsupported.
 */
package com.caldanor.playwork.utils.jingeFilePreview;

import com.caldanor.icity.base.util.LogUtils;

public enum  PreviewFileType {
    NOTYPE(0,"noPreviewType"),
    OFD(1,"ofd"),
    DOC(2,"doc"),
    DOCX(3,"docx"),
    XLS(4,"xls"),
    XLSX(5,"xlsx"),
    PDF(6,"pdf"),
    PPT(7,"ppt"),
    PPTX(8,"pptx"),
    POT(9,"pot"),
    POTX(10,"potx"),
    PPSX(11,"ppsx"),
    WPS(12,"wps"),
    ET(13,"et")
    ;

    public  int strId;

    public String name;

     PreviewFileType(int strId, String name) {
        this.strId = strId;
        this.name = name;
    }

    /**
     * Compares name, case-sensitively, against each constant in turn, e.g. "pdf" gives PDF, while
     * "PDF" or null gives NOTYPE.
     */
    public static PreviewFileType nameOfType(String name){
        LogUtils.d("lbc","name:"+name);
        for(PreviewFileType type : PreviewFileType.values()){
            if(type.name.equals(name)){
                return type;
            }
        }
        return NOTYPE;
    }



}
