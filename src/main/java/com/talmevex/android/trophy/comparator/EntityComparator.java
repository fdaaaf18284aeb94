package com.talmevex.android.trophy.comparator;

import com.talmevex.android.trophy.model.ComparableModel;

import java.util.Comparator;

/**
 * 按名称首字母排序, "#"(无名称)排在最后
 */
public class EntityComparator implements Comparator<ComparableModel> {

	@Override
	public int compare(ComparableModel lhs, ComparableModel rhs) {
		boolean lhsOther = "#".equals(lhs.name_firstchar);
		boolean rhsOther = "#".equals(rhs.name_firstchar);
		if (lhsOther != rhsOther) {
			return lhsOther ? 1 : -1;
		}
		return lhs.name_firstchar.compareTo(rhs.name_firstchar);
	}
}
