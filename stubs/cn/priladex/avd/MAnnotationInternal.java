// Stand-in for the AVD video-meeting engine's SDK (cn.priladex.avd), which no registry serves: the strokes drawn on each board, with undo and redo.
package cn.priladex.avd;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class MAnnotationInternal {

    /** Changes not made by the board's own view: the view redraws from the list. */
    public interface Listener {
        void onAnnotationAddNotifyStr(String boardId, String annotation);

        void onAnnotationDelNotify(String boardId, String annotation);

        void onAnnotationUpdateNotifyStr(String boardId, String annotation);

        void onAnnotationClearNotify(String boardId, String annotation);
    }

    private final Map<String, LinkedList<String>> boards = new HashMap<>();
    private final Map<String, LinkedList<String>> undone = new HashMap<>();
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public LinkedList<String> getAnnotationList(String boardId) {
        LinkedList<String> list = boards.get(boardId);
        if (list == null) {
            list = new LinkedList<>();
            boards.put(boardId, list);
        }
        return list;
    }

    public void addAnnotationObj(String boardId, String annotation) {
        getAnnotationList(boardId).add(annotation);
        redoList(boardId).clear();
    }

    public void removeAnnotationObj(String boardId, String annotation) {
        getAnnotationList(boardId).remove(annotation);
    }

    public void clearAnnotations(String boardId) {
        getAnnotationList(boardId).clear();
        redoList(boardId).clear();
        changed(boardId);
    }

    public void undo(String boardId) {
        LinkedList<String> list = getAnnotationList(boardId);
        if (!list.isEmpty()) {
            redoList(boardId).push(list.removeLast());
            changed(boardId);
        }
    }

    public void redo(String boardId) {
        LinkedList<String> redo = redoList(boardId);
        if (!redo.isEmpty()) {
            getAnnotationList(boardId).add(redo.pop());
            changed(boardId);
        }
    }

    private LinkedList<String> redoList(String boardId) {
        LinkedList<String> list = undone.get(boardId);
        if (list == null) {
            list = new LinkedList<>();
            undone.put(boardId, list);
        }
        return list;
    }

    private void changed(String boardId) {
        if (listener != null) {
            listener.onAnnotationClearNotify(boardId, "");
        }
    }
}
