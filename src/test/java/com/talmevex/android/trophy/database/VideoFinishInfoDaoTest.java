package com.talmevex.android.trophy.database;

import com.talmevex.android.trophy.BackendTestCase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.talmevex.android.trophy.database.bean.VideoFinishInfo;
import com.talmevex.android.trophy.database.dao.VideoFinishInfoDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoFinishInfoDaoTest extends BackendTestCase {

    @Test
    public void offlineStudyRecordsAreKeptPerCourseLink() {
        VideoFinishInfoDao dao = new VideoFinishInfoDao(app);
        dao.deleteAllRecord();
        VideoFinishInfo first = new VideoFinishInfo();
        first.setLinkId(8);
        first.setSeq(1);
        first.setmId(30);
        first.setBeginTime(1000);
        first.setEndTime(1060);
        first.setIsLast(true);
        first.setQa_answer("");
        dao.addVideoRecord(first);
        VideoFinishInfo other = new VideoFinishInfo();
        other.setLinkId(9);
        dao.addVideoRecord(other);

        List<VideoFinishInfo> records = dao.queryRecordList(8);
        assertEquals(1, records.size());
        assertEquals(30, records.get(0).getmId());
        assertEquals(1060, records.get(0).getEndTime());
        assertTrue(records.get(0).isLast());

        dao.deleteAllRecord();
        assertTrue(dao.queryRecordList(8).isEmpty());
        assertNull(dao.queryRecord(1));
    }
}
