// Stand-in for the AVD video-meeting engine's SDK (cn.priladex.avd), which no registry serves: the whiteboard of a room; a board opened here is shown in the attached view and drawn on locally, and no other participant sees it, as no server carries it.
package cn.priladex.avd;

import android.content.Context;
import android.view.View;

public class MWhiteboard {

    public interface Listener {
        void onCreateBoardNotify(Whiteboard whiteboard);

        void onUpdateBoardNotify(Whiteboard whiteboard);

        void onRemoveBoardNotify(String boardId);

        void onShareBoardNotify(Whiteboard whiteboard);

        void onCloseBoardNotify(String boardId);
    }

    public static class Whiteboard {
        public final String _boardId;
        private final String name;
        private final String ownId;

        Whiteboard(String boardId, String name, String ownId) {
            _boardId = boardId;
            this.name = name;
            this.ownId = ownId;
        }

        /** the user that opened the board */
        public String get_ownId() {
            return ownId;
        }
    }

    public static final class DisplayDimension {
        private DisplayDimension() {
        }

        public static int dp2px(Context context, float dp) {
            return Math.round(dp * context.getResources().getDisplayMetrics().density);
        }
    }

    private final Room room;
    private final MAnnotationInternal annotations = new MAnnotationInternal();
    private Listener listener;
    private WhiteboardView view;
    private boolean showToolbar;
    private Whiteboard board;

    MWhiteboard(Room room) {
        this.room = room;
    }

    public static MWhiteboard getWhiteboard(Room room) {
        return room == null ? null : room.whiteboard;
    }

    public MWhiteboard setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public MWhiteboard showToolbar(boolean show) {
        showToolbar = show;
        if (view != null) {
            view.showToolbar(show);
        }
        return this;
    }

    /** The view shows the open board, now and when one is opened. */
    public MWhiteboard onAttachView(WhiteboardView whiteboardView) {
        view = whiteboardView;
        if (view != null) {
            view.setAnnotationInternal(annotations).setUserId(selfId());
            if (board != null) {
                show();
            }
        }
        return this;
    }

    public WhiteboardView getWhiteboardView() {
        return view;
    }

    /** Whether a board is open. */
    public boolean isVisible() {
        return board != null;
    }

    /** Opens a board owned by the own user, on the colour given. */
    public int createLocalWhiteboard(String boardId, String name, int color) {
        if (!room.isWorking()) {
            return MAudio.ERROR_NOT_JOINED;
        }
        final Whiteboard created = new Whiteboard(boardId, name, selfId());
        board = created;
        if (view != null) {
            view.setWhiteboardColor(color);
            show();
        }
        AVDEngine.post(() -> {
            if (listener != null) {
                listener.onCreateBoardNotify(created);
                listener.onShareBoardNotify(created);
            }
        });
        return 0;
    }

    public int closeLocalBoard() {
        if (board == null) {
            return MVideo.ERROR_NO_DEVICE;
        }
        final String boardId = board._boardId;
        board = null;
        annotations.clearAnnotations(boardId);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        AVDEngine.post(() -> {
            if (listener != null) {
                listener.onCloseBoardNotify(boardId);
            }
        });
        return 0;
    }

    private void show() {
        view.setParams(board, annotations, true);
        view.showToolbar(showToolbar);
        view.setVisibility(View.VISIBLE);
    }

    private String selfId() {
        return room.self == null ? "" : room.self.getUserId();
    }
}
